/*
 * Empty abstract base with no members to inherit or override.
 */
package app.scan.feedback;

public abstract class ScanFeedback {
}
