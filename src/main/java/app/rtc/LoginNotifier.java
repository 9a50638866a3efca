package app.rtc;

public final class LoginNotifier implements Runnable {

    public final LoginCallback callback;

    public LoginNotifier(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs as a posted job; calls the listener with true first, then onError on every listener in
     * CallManager.INSTANCE.getListeners().
     */
    @Override
    public void run() {
        this.callback.listener.onLoginResult(true, null);
        for (CallStateListener listener : CallManager.INSTANCE.getListeners()) {
            listener.onError();
        }
    }
}
