/*
 * Empty class that declares no fields or methods, so it carries no data.
 */
package com.brarelio.hongbao.bean;

public class HongBaoHomeBean {
}
