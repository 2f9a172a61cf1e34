/*
 * Lets page script call Java without addJavascriptInterface. The constructor scans a class for
 * public static methods whose first parameter is a WebView, indexes them by name and
 * string-argument count, and builds a script defining one page function per method.
 * onProgressChanged loads that script into each new page. Each function's prompt call comes back
 * through onJsPrompt, which looks up and invokes the method and answers the prompt with a JSON
 * result.
 */
package com.brarelio.hongbao.h5;

import com.common.baselib.log.LogUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 不用 addJavascriptInterface 的 JS 调 Java 桥：页面上注入一个对象，其函数经 prompt 把
 * {"method":名,"args":[字符串参数]} 交给 onJsPrompt，再反射调用注入类的同名 public static 方法
 * （第一个参数是 WebView，其余为页面传的字符串），结果经 JsPromptResult 返回页面
 */
public class SafeWebViewBridge {

    public static class InjectedChromeClient extends WebChromeClient {
        private final Map<String, Method> mMethods = new HashMap<>();
        private final String mPreloadJs;
        private boolean mIsInjected;

        public InjectedChromeClient(String injectedName, Class injectedCls) {
            StringBuilder js = new StringBuilder("javascript:(function(w){w." + injectedName + "={");
            for (Method method : injectedCls.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!Modifier.isStatic(method.getModifiers()) || types.length == 0 || types[0] != WebView.class) {
                    continue;
                }
                // Keys combine the name and the argument count: share(WebView, String, String)
                // becomes share_2. Overloads with different counts therefore coexist, while two
                // with the same count replace each other.
                mMethods.put(method.getName() + "_" + (types.length - 1), method);
                js.append(method.getName()).append(":function(){return prompt(JSON.stringify({method:'")
                        .append(method.getName()).append("',args:Array.prototype.slice.call(arguments)}));},");
            }
            mPreloadJs = js.append("};})(window)").toString();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 页面刚开始加载时注入会被新页面冲掉，过了 25% 再注入一次
            if (newProgress <= 25) {
                mIsInjected = false;
            } else if (!mIsInjected) {
                view.loadUrl(mPreloadJs);
                mIsInjected = true;
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Confirming with the JSON string makes it the prompt's return value in the page, and
            // returning true tells the WebView not to show a prompt dialog.
            result.confirm(call(view, message));
            return true;
        }

        /**
         * @return {"code":200,"result":返回值} 或 {"code":500,"result":错误}
         */
        private String call(WebView view, String message) {
            JsonObject answer = new JsonObject();
            try {
                JsonObject request = JsonParser.parseString(message).getAsJsonObject();
                JsonArray args = request.has("args") ? request.getAsJsonArray("args") : new JsonArray();
                // For {"method":"share","args":["a","b"]} the lookup key is share_2; a missing
                // method field throws inside the try and yields code 500.
                Method method = mMethods.get(request.get("method").getAsString() + "_" + args.size());
                if (method == null) {
                    throw new NoSuchMethodException(message);
                }
                Object[] values = new Object[args.size() + 1];
                values[0] = view;
                for (int i = 0; i < args.size(); i++) {
                    // JSON null stays null, and numbers and booleans arrive as their string text.
                    values[i + 1] = args.get(i).isJsonNull() ? null : args.get(i).getAsString();
                }
                Object value = method.invoke(null, values);
                answer.addProperty("code", 200);
                answer.addProperty("result", value == null ? null : String.valueOf(value));
            } catch (Exception e) {
                LogUtils.e("js 调用失败: " + message + " " + e);
                answer.addProperty("code", 500);
                // getCause unwraps the exception thrown by the invoked method, so the page sees
                // that error rather than the reflection wrapper.
                answer.addProperty("result", String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
            return answer.toString();
        }
    }
}
