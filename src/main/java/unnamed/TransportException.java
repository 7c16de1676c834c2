/*
 * A subclass of AudioSectionList that can be built with or without a NetworkResponse.
 */
package unnamed;

public class TransportException extends AudioSectionList
{
    public TransportException(NetworkResponse response)
    {
    	
    	super(response);
    }
    
    public TransportException()
    {
    	
    }
}
