/*
 * Carries no data; Resumer.tryResume returns one when its try succeeds.
 */
package unnamed;

public class ResumeToken {
}
