// Stand-in for the Google Fit API (com.google.android.gms.fitness.HistoryClient): reads the fitness history. A phone with no
// fitness devices or apps has recorded nothing, so each requested type comes back as an empty data set.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {

    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataSet> dataSets = new ArrayList<>();
        for (DataType dataType : request.getDataTypes()) {
            dataSets.add(new DataSet(dataType));
        }
        return Tasks.forResult(new DataReadResponse(dataSets));
    }
}
