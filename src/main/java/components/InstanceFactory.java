package components;

/** Makes a component instance from the container that is building it. */
public interface InstanceFactory {
    Object createComponent(ProfileFragment container);
}
