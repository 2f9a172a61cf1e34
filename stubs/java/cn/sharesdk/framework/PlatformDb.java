// Stand-in for ShareSDK's per-platform store of the signed-in user's profile (JSON). importData
// is how a run signs in as somebody; without it the platform holds no profile.
package cn.sharesdk.framework;

public class PlatformDb {
    private String mProfile;

    public void importData(String json) {
        mProfile = json;
    }

    public String exportData() {
        return mProfile;
    }
}
