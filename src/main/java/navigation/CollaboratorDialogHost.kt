package navigation

import com.didi.drouter.router.Request

/**
 * Told by BasicSafetyInterceptor when it stops a route whose scheme or host is not trusted.
 */
interface CollaboratorDialogHost {
    fun onReject(request: Request)
}
