/*
 * CompetitionSignUpInjector casts the activity's component to this and calls its method once.
 */
package app.fenravo;

/** CompetitionSignUpActivity 的注入接口 */
public interface CompetitionSignUpEntryPoint {
    void injectCompetitionSignUpActivity();
}
