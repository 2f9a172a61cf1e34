/*
 * Generic list response holding the rows plus total row and page counts.
 */
package com.brarelio.hongbao.base.model;

import java.util.List;

/**
 * list 类型
 */
public class ResultListBean<E> {

    public List<E> rows;

    public int totalPages;

    public int total;

}
