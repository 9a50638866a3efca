/*
 * Injection hook that SystemNotificationContextListener calls on the activity's component.
 */
package chatnotification;

public interface SystemNotificationInjector {
	void injectSystemNotificationActivity();
}
