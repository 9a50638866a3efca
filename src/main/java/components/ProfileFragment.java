package components;

/** The container handed to an InstanceFactory while it builds a component. */
public interface ProfileFragment {
}
