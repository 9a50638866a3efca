package contextmodule

/**
 * The app component's context module. The component only keeps it: the application context comes
 * from its ApplicationContextModule.
 */
class ContextModule
