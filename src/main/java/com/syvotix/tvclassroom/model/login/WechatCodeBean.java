/*
 * A response whose Body is a single string rather than a nested object.
 */
package com.syvotix.tvclassroom.model.login;

import com.syvotix.tvclassroom.model.BaseBean;

public class WechatCodeBean extends BaseBean {

    public String Body;

    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
        this.Body = Body;
    }
}
