package album;

/** The injection entry of AlbumDetailActivity; its component must implement it, or the Hilt base's cast fails. */
public interface AlbumEntryPoint {
    void injectAlbumDetailActivity();
}
