/*
 * Names the single injection call that HiltFragmentWithInject makes on its component.
 */
package party.mic;

public interface FragmentInjector {
    void inject();
}
