package app.levels;

public final class Level {
  public static final Level
      NONE = new Level(0, false),
      GUEST = new Level(2, false),
      USER = new Level(4, false),
      ADMIN = new Level(6, false),
      OWNER = new Level(9, true),
      /** All levels. */
      SCALE[] = {NONE, new Level(1, true), GUEST, new Level(3, true), USER, new Level(5, true),
          ADMIN, new Level(7, true), new Level(8, false), OWNER, new Level(10, false), new Level(10, true)};

  public final int rank;
  public final boolean inclusive;
  public Level(int rank, boolean inclusive) {
    this.rank = rank;
    this.inclusive = inclusive;
  }

  /**
   * @return Whether this level ranks below {@code other}, or has the same rank and is either
   *     not inclusive or is {@link #OWNER}.
   */
  public final boolean covers(Level other) {
    int b = other.rank;
    int a = rank;
    // && binds tighter than ||. Example: GUEST covers any rank-2 level, a Level(3, true) never
    // covers rank 3, and OWNER covers any rank-9 level.
    return a < b || !(inclusive && OWNER != this) && a == b;
  }
}
