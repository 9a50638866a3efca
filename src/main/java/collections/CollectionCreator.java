package collections;

/** Makes a new, empty set (AppUtils makes a LinkedHashSet). */
public interface CollectionCreator {
    Object createSet();
}
