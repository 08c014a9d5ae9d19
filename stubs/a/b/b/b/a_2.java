// Stand-in for the AnyThink core SDK's ad info (not available here): carries only the ad unit id it was made for.
package a.b.b.b;

public class a_2 {
    private final String unitId;

    public a_2(String unitId) {
        this.unitId = unitId;
    }

    // The ad unit (placement) id.
    public String a() { return unitId; }
}
