// Stand-in for Google Mobile Ads (not served here): InitializationStatus, under the name the app's code uses.
package w3;

public interface b_2 {
}
