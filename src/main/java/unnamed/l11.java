package unnamed;

/** Base class of y21 (obfuscated; it declares no members that the project calls). */
public class l11 {
}
