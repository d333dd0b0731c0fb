// Replacement for Fast-Android-Networking's ConnectionQuality.
package network;

public enum Quality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
