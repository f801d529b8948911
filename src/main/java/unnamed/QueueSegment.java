/*
 * An empty class that declares nothing beyond what Object gives.
 */
package unnamed;

public class QueueSegment {
}
