/*
 * Pulls a yes/no flag and a conflict record out of the reply and passes the plain boolean, not the
 * holder, to process alongside the code.
 */
package com.belrebex.protocol.workbench;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BooleanHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ConflictInfo;

/**
 * Decodes the isTeamScheduleConflict reply with WorkBenchClient.__unpackIsTeamScheduleConflict and hands the code and the decoded values to process.
 */
public abstract class IsTeamScheduleConflictCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		BooleanHolder exist = new BooleanHolder();
		ConflictInfo conflictInfo = new ConflictInfo();
		int __ret = WorkBenchClient.__unpackIsTeamScheduleConflict(response, exist, conflictInfo);
		// getValue is read only after the unpack call returns, so process sees the flag as that
		// call left it.
		process(__ret, exist.getValue(), conflictInfo);
	}

	protected abstract void process(int __ret, boolean exist, ConflictInfo conflictInfo);

}
