// Stand-in for Google Mobile Ads (not served here): rewarded.RewardItem, under the name the app's code uses.
package i4;

public interface b_2 {

    // getAmount()
    int a();

    // getType()
    String b();
}
