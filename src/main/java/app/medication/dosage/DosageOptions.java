package app.medication.dosage;

/**
 * Preset dosage frequency and timing options.
 */
public class DosageOptions {

    /** Available medication frequency choices represented as "label,identifier". */
    public static String[] frequencyOptions =
        {
            "Once daily,Once daily","Twice daily,Twice daily","3 times daily,3 times daily","4 times daily,4 times daily",
            "5 times daily,5 times daily","Every other day,Every other day","Every 2 hours,Every 2 hours","Every 3 hours,Every 3 hours",
            "Every 4 hours,Every 4 hours","Every 6 hours,Every 6 hours","Every 8 hours,Every 8 hours",
            "Every 12 hours,Every 12 hours","Every one hour,Every one hour", "Every other hour,Every other hour","Once,Once",
            "STAT,STAT", "Once a week,Once a week","Twice a week,Twice a week","Thrice a week,Thrice a week","4 days in a week,4 days in a week",
            "5 days in a week,5 days in a week","Once every two weeks,Once every two weeks","Once a year,Once a year",
            "Twice a year,Twice a year","Thrice a year,Thrice a year","When needed,When needed","Once a month,Once a month",
            "Twice a month,Twice a month","Thrice a month,Thrice a month","Every other month,Every other month"
         };

    /** Available medication timing choices represented as "label,identifier". */
    public static String[] timingOptions =
        {
            "Before meals,1","With meals,6","After meals,2","At bed time,4","Morning and evening after meals,7","Morning and afternoon after meals,8",
            "Afternoon and evening after meals,9","Morning and evening before meals,5","Morning and afternoon before meals,10","Afternoon and evening before meals,11",
            "Morning after meals,12", "Morning before meals,3", "Afternoon after meals,13", "Afternoon before meals,14","Evening before meals,15",
            "Evening after meals,16", "Morning with meals,17", "Afternoon with meals,18", "Evening with meals,19","One hour after meals,20","One hour before meals,21",
            "Two hours after meals,22", "Half hour before meals,23"
        };
}
