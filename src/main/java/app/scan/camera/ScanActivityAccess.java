package app.scan.camera;

/**
 * Marks what the action menu is handed to reach the preview activity.
 */
public interface ScanActivityAccess {
}
