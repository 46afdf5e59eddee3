// Stand-in for the Google Fit API (com.google.android.gms.fitness.HistoryClient): the fitness history of this phone. Readings
// that other apps and devices record are inserted (insertData); a read returns, for each requested type, the readings taken
// within the request's time range. A phone where nothing was recorded reads empty data sets.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    /** Everything recorded on this phone. */
    private static final List<DataPoint> HISTORY = new ArrayList<>();

    HistoryClient() {
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (HISTORY) {
            HISTORY.addAll(dataSet.getDataPoints());
        }
        // The task comes back already complete here. The Fit API completes it later, after the
        // read or insert is done.
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataSet> dataSets = new ArrayList<>();
        long start = request.getStartTime(TimeUnit.MILLISECONDS), end = request.getEndTime(TimeUnit.MILLISECONDS);
        for (DataType dataType : request.getDataTypes()) {
            DataSet dataSet = new DataSet(dataType);
            synchronized (HISTORY) {
                for (DataPoint point : HISTORY) {
                    long at = point.getTimestamp(TimeUnit.MILLISECONDS);
                    if (point.getDataType().getName().equals(dataType.getName()) && at >= start && at <= end) {
                        dataSet.add(point);
                    }
                }
            }
            dataSets.add(dataSet);
        }
        return Tasks.forResult(new DataReadResponse(dataSets));
    }
}
