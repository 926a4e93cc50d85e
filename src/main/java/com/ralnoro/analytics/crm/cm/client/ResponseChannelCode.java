/*
 * Stores a response code together with a channel code and channel, as a lockable object whose
 * concise form carries those three fields. Each setter passes the new and current value to the
 * inherited checkFieldPublish before assigning. toDataVO builds a ResponseChannelCodeVO by looking
 * up the channel definition for the stored channel code in a given list, and updateDO copies
 * values back from such a view object.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;

import java.util.Arrays;
import java.util.List;

public class ResponseChannelCode extends LockableDO
{
   private static final long serialVersionUID = 1L;

   private String _channel;

   private String _channelCode;

   private String _code;

   static private List<String> fieldsInConciseDO = Arrays.asList(new String[] {"channel","channelCode","code"});
   @Override
   public List<String> getFieldsInConciseDO() { 
      List<String> list = super.getFieldsInConciseDO();
      list.addAll( fieldsInConciseDO);
      return list;
   } 

   public ResponseChannelCode()
   {
   }

   /**
    * Leaves _channel null; only the channel code and code are set.
    */
   public ResponseChannelCode(String channelCode, String code)
   {
      this();

      _channelCode = channelCode;
      _code = code;
   }

   public String getChannel()
   {
      return _channel;
   }

   public void setChannel(String channel)
   {
      // Runs before the assignment so the check still sees the old value beside the new one.
      checkFieldPublish("new publish state", channel, _channel);
      _channel = channel;
   }

   public String getChannelCode()
   {
      return _channelCode;
   }

   public void setChannelCode(String channelCode)
   {
      checkFieldPublish("new publish state", channelCode, _channelCode);
      _channelCode = channelCode;
   }

   public String getCode()
   {
      return _code;
   }

   public void setCode(String code)
   {
      checkFieldPublish("new publish state", code, _code);
      _code = code;
   }
   
   public ResponseChannelCodeVO toDataVO( List<ChannelDefinitionDO> allChannels) {
      ResponseChannelCodeVO rcvo = new ResponseChannelCodeVO();    
      // If no definition in the list has this channel code, the view object's channel stays null
      // and only the code is copied.
      ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels, getChannelCode());
      if(cdDO != null) {
      	rcvo.channel = cdDO.toChannelDefinitionVO();
      }
      rcvo.code = this.getCode();
      return rcvo;
   }
   
	public void updateDO(ResponseChannelCodeVO rccvo) {
		super.updateDO(rccvo);
		// A view object without a channel keeps the current channel code, while the code is always
		// overwritten, even with null.
		if(rccvo.channel != null) {
		   this.setChannelCode(rccvo.channel.code);
		}
		this.setCode(rccvo.code);
	}
}
