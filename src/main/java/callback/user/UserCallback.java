/*
 * Hands a loaded UserBean back to the code that asked for it.
 */
package callback.user;

import com.syvotix.tvclassroom.model.login.UserBean;

public interface UserCallback {

    void onResult(UserBean user);
}
