package R;

/**
 * Outcome of a driver import: DriverImported or ImportFailed.
 */
public abstract class DriverResult {
}
