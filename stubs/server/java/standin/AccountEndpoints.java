// Stand-in back end: accounts, sign-in, one-time codes and the home dashboard's calls.
package standin;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StandInServer s) {
    }
}
