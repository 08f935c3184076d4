/*
 * Adapts a GetOrgUpdate reply to process. Fresh holders for version and count, two empty lists and
 * an empty WorkCircleNewMessage are filled by WorkCircleClient.__unpackGetOrgUpdate. The holders
 * are unwrapped to long and int before the call, while the lists and message are passed as the
 * same objects the unpacker wrote into.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.ArrayList;

public abstract class GetOrgUpdateCallback implements Callback {

    protected abstract void process(int rc, long version, ArrayList<Long> infoids, ArrayList<WorkCircleInfo> infos, int count, WorkCircleNewMessage lastp);

    @Override
    public void __process(ResponseNode rsp) {
        IdHolder version = new IdHolder();
        ArrayList<Long> infoids = new ArrayList<Long>();
        ArrayList<WorkCircleInfo> infos = new ArrayList<WorkCircleInfo>();
        IntRef count = new IntRef();
        WorkCircleNewMessage lastp = new WorkCircleNewMessage();
		process(WorkCircleClient.__unpackGetOrgUpdate(rsp, version, infoids, infos, count, lastp), version.get(), infoids, infos, count.get(), lastp);
    }

}
