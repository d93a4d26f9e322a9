/*
 * Base command whose final execute just calls perform and converts any exception it throws through
 * CmdException.parse with the stored context; subclasses supply perform.
 */
package com.nd.android.socialshare.command;

import android.content.Context;

import com.nd.android.socialshare.exception.CmdException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

public abstract class ExceptionHandlingCommand<T> extends RequestCommand<T> {

	/**
	 * Used only when passed to CmdException.parse.
	 */
	private Context context;

	public ExceptionHandlingCommand(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public final T execute() throws Exception {
	    try {
		    return perform();
	    } catch (Exception e) {
		    throw CmdException.parse(context, e);
	    }
    }

	public abstract T perform() throws Exception;
}
