package album;

/** The injection entry of AlbumSortActivity; its component must implement it, or the Hilt base's cast fails. */
public interface AlbumSortEntryPoint {
    void injectAlbumSortActivity();
}
