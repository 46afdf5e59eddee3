// Stand-in back end: registers every part's endpoints on the server.
package standin;

public final class Endpoints {
    private Endpoints() {
    }

    public static void registerAll(StandInServer s) {
        AccountEndpoints.register(s);
        FamilyEndpoints.register(s);
        HomeEndpoints.register(s);
        PhrEndpoints.register(s);
        RecordsEndpoints.register(s);
        NetworkEndpoints.register(s);
        TrackerEndpoints.register(s);
        MonitoringEndpoints.register(s);
        SettingsEndpoints.register(s);
        DoctorEndpoints.register(s); ConsultationEndpoints.register(s); QuestionEndpoints.register(s);
        IHealthEndpoints.register(s);
    }
}
