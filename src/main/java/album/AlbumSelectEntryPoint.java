package album;

/** The injection entry of AlbumSelectActivity; its component must implement it, or the Hilt base's cast fails. */
public interface AlbumSelectEntryPoint {
    void injectAlbumSelectActivity();
}
