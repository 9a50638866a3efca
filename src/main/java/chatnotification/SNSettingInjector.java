/*
 * Injection hook that SNSettingContextListener calls on the activity's component.
 */
package chatnotification;

public interface SNSettingInjector {
	void injectSNSettingActivity();
}
