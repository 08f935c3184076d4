/*
 * Adapts the getMatchingPeople response to a typed callback: it decodes the ResponseNode with the
 * same static unpacker as the synchronous call and passes the code, interval and both lists to
 * process.
 */
package com.belrebex.protocol.contactsmatching;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetMatchingPeopleCallback implements Callback {
	@Override
	public void __process(ResponseNode rn) {
		// New holders are made for each response, so process sees only this response's values.
		// These may be partly filled when decoding failed, as the retcode will show.
		IntRef nextTimeInterval = new IntRef();
		ArrayList<MatchingPeople> mp = new ArrayList<MatchingPeople>();
		ArrayList<MatchingPeople> np = new ArrayList<MatchingPeople>();
		process(ContactsMatchingClient.__unpackGetMatchingPeople(rn, nextTimeInterval, mp, np),
				nextTimeInterval.get(), mp, np);
	}

	protected abstract void process(int retcode, int nextTimeInterval, ArrayList<MatchingPeople> mp,
			ArrayList<MatchingPeople> np);
}
