package video

/**
 * The listener that gesture.TouchHandler is given (its one user, which calls none
 * of its members).
 */
interface CollaboratorDialogHost
