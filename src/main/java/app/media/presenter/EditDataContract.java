package app.media.presenter;

import app.base.BaseContract;

/**
 * Contract for the profile edit. It adds nothing to BaseContract.
 */
public interface EditDataContract extends BaseContract {
}
