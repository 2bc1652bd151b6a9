/*
 * Callbacks through which QrCodePresenter delivers a QR code string or a failure.
 */
package app.media.presenter;

public interface QrCodeView {
    void onQrCodeFailed();

    void onQrCodeLoaded(String qrcode);
}
