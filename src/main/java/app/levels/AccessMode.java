/*
 * Defines immutable access modes pairing an integer code with enabled and visible flags; SCALE
 * holds five, codes 0 to 4, where OFF alone is disabled and only the unnamed code-1 mode is
 * visible.
 */
package app.levels;

public final class AccessMode {
  public static final AccessMode DEFAULT = new AccessMode(0b00, true, false),
      OFF = new AccessMode(0b10, false, false),
      OUTBOUND = new AccessMode(0b11, true, false),
      INBOUND = new AccessMode(0b100, true, false),
      /** All modes. */
      SCALE[] = {DEFAULT, new AccessMode(0b01, true, true), OFF, OUTBOUND, INBOUND}
  ;

  public final int code;
  public final boolean enabled;
  public final boolean visible;
  public AccessMode(int code, boolean enabled, boolean visible) {
    this.code = code;
    this.enabled = enabled;
    this.visible = visible;
  }
}
