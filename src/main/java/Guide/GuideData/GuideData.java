/*
 * Holds no state or behavior; its only member is a public no-argument constructor.
 */
package Guide.GuideData;

public class GuideData {
    public GuideData() {}
}
