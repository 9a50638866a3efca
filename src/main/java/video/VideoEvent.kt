package video

/**
 * The event a video player hands app.video.VideoPlayerCallback (its one user,
 * which reads none of its members).
 */
class VideoEvent
