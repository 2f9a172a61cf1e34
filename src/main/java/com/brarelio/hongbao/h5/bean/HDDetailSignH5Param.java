/*
 * Sign-page parameters for H5: the activity form and id, plus the token set by the superclass
 * constructor.
 */
package com.brarelio.hongbao.h5.bean;

public class HDDetailSignH5Param extends H5TokenParam {

    public String activityForm;
    public String activityId;

    public HDDetailSignH5Param(String activityForm, String activityId) {

        this.activityForm = activityForm;
        this.activityId = activityId;
    }
}
