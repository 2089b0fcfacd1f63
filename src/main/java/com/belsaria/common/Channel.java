package com.belsaria.common;

/**
 * The Channel Interface represents some communication channel that protocols may use.
 * Implementation defined.
 */
public interface Channel {
    /**
     * Close the channel.
     * @return 0=Success, -1=Fail
     */
    public int close();

    /**
     * Send a framed request.
     * @param frame used to pass the Frame.
     * @return 0=Success, -1=Fail
     */
    public int send(Frame frame);

    /**
     * Receive a framed reponse.
     * @param frame used to return the Frame.
     * @return 0=Success, -1=Fail
     * Parameters are filled out in the frame argument.
     */
    public int receive(Frame frame);
}
