/*
 * Describes a generic type assembled at runtime: raw ResultBean with arguments [String] stands for
 * ResultBean<String>. The owner type is null, as for a top-level class.
 */
package com.common.baselib.http.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 运行时拼出的泛型类型，供 Gson 解析 ResultBean&lt;List&lt;T&gt;&gt; 之类
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Type rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A copy is returned so callers cannot alter the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
