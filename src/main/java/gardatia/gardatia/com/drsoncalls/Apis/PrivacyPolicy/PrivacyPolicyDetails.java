package gardatia.gardatia.com.drsoncalls.Apis.PrivacyPolicy;

/** The privacy statement of a legal notice; nothing reads a member of it yet. */
public class PrivacyPolicyDetails {
}
