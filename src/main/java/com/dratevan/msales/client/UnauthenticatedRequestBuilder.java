/*
 * Builds requests without a user block: it passes null user JSON, and its final check returns
 * false, so build() never adds that block.
 */
package com.dratevan.msales.client;

public class UnauthenticatedRequestBuilder extends HeaderRequestBuilder
{
	public UnauthenticatedRequestBuilder( String type, String entity, String action )
	{
		super( type, entity, action, null );
	}

	@Override
	public final boolean shouldAddAuthorizationDetails()
	{
		return false;
	}
}
