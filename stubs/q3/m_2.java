// Stand-in for Google Mobile Ads (not served here): OnUserEarnedRewardListener, under the name the app's code uses.
package q3;

public interface m_2 {

    // onUserEarnedReward(RewardItem)
    void a(i4.b_2 reward);
}
