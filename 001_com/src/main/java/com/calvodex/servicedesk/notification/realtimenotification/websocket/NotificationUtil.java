/*
 * Keeps, in one process-wide instance, the in-memory state for real-time notifications: logged-in
 * users with their session ids, pending chat messages, subscribed modules, and page channels keyed
 * by module and record id. A WebSocket handshake registers a user through getCurrentUser. The
 * logged-in lookups then sort those user ids through ServiceDeskUtil into technicians, requesters,
 * SD admins, or members of a queue or site. Page channels exist only for modules first registered
 * with subscribePageModule; users join with addPageUser or registerNewPageUser and leave with
 * removePageUser, which drops a channel once it is empty. Chat messages stay until removed and are
 * filtered per user by type, recipient and expiry.
 */
package com.calvodex.servicedesk.notification.realtimenotification.websocket;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class NotificationUtil {

	private static NotificationUtil instance = null;
	
	/**
	 * Keyed by user id as a String; the logged-in lookups parse each key with new Long, so a
	 * non-numeric key makes them throw NumberFormatException.
	 */
	private Map<String, User> activeUsers = Collections.synchronizedMap(new HashMap()); //Loggedin Users
	private List<Message> chatMemoryMessages; //Chat Messages
	private Map<String, Channel> activeChannels = Collections.synchronizedMap(new HashMap()); //Channel Pages
	private List<String> activeModules; //Active Modules
	private List<String> activePageModules; //Active Page Modules
	
	private static Logger logger = Logger.getLogger(NotificationUtil.class.getName());
	
	private NotificationUtil() {
		// A copy-on-write list lets the for-each loops below walk a snapshot while other threads
		// add or remove messages.
		chatMemoryMessages = new CopyOnWriteArrayList();
		activeModules = new ArrayList();
		activePageModules = new ArrayList();
    }
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public static synchronized NotificationUtil getInstance() {
		if(instance == null) {
			instance = new NotificationUtil();
		}
		return instance;
	}
	
	/************* Active Modules ****************/
	
	public void subscribeModule(String moduleName) {
		// The contains check keeps each module name in the list at most once, so one remove call
		// unsubscribes it fully.
		if (!activeModules.contains(moduleName)) {
			activeModules.add(moduleName);
			logger.log(Level.INFO,"Subscription successful. Module : {0}", moduleName);
		}
	}
	
	public void unsubscribeModule(String moduleName) {
		activeModules.remove(moduleName);
		logger.log(Level.INFO,"Removed from notifications list. Module : {0}", moduleName);
	}
	
	/************* Active Page Modules ****************/
	
	public void subscribePageModule(String moduleName) {
		if (!activePageModules.contains(moduleName)) {
			activePageModules.add(moduleName);
			logger.log(Level.INFO,"Subscription successful. Page module : {0}", moduleName);
		}
	}

	public void unsubscribePageModule(String moduleName) {
		activePageModules.remove(moduleName);
		logger.log(Level.INFO,"Removed from notifications list. Page module : {0}", moduleName);
	}
	
	public boolean isModuleEnabled(String moduleName) {
		return activeModules.contains(moduleName);
	}
	
	public boolean isPageModuleEnabled(String moduleName) {
		return activePageModules.contains(moduleName);
	}
	
	/************* Users Mapped with Session Id ****************/
	
	public synchronized User getCurrentUser(String userId,String sessionId) {
		User u = activeUsers.get(userId);
		if (u == null) {
			u = new User(userId, sessionId);
			u.addUserSession(sessionId);
			activeUsers.put(userId, u);
		} else {
			boolean isSessionExists = u.isUserSessionExists(sessionId);
			// A session already on record changes nothing, so getSessionId keeps the last newly
			// added session rather than the latest handshake.
			if(!isSessionExists) {
				u.addUserSession(sessionId);
				u.setId(userId);
				u.setSessionId(sessionId);
			}
		}
		
		return u;
	}
	
	public User getUser(String userId) {
		return activeUsers.get(userId);
	}
	
	public Object[] getUsers() {
		return activeUsers.keySet().toArray();
	}
	
	public void removeUserFromMemory(String userId) {
		if (activeUsers.containsKey(userId)) {
			activeUsers.remove(userId);
		}
	}
	
	/**
	 * The User stays in activeUsers even when its last session is removed; only
	 * removeUserFromMemory drops the entry, so isUserLoggedIn stays true until then.
	 */
	public void removeUserSessionId(String userId, String sessionId) {
		if (activeUsers.containsKey(userId)) {
			User u = activeUsers.get(userId);
			if (u != null) {
				u.removeSessionId(sessionId);
			}
		}
	}
	
	/******************************* Logged In Users *************************************/
	
	public ArrayList getLoggedInTechinicans() throws Exception {
		 ArrayList techList = new ArrayList();
		 Object[] users = getUsers();
		 // Each user id is looked up separately through ServiceDeskUtil.getUserType, and only the
		 // exact type string "Technician" is kept.
		 for(Object u : users) {
			 String userId = (String)u;
			 if("Technician".equals(ServiceDeskUtil.getInstance().getUserType(new Long(userId)))) {
				 techList.add(userId);
			 }
		 }
		 return techList;
    }
	
	public ArrayList getLoggedInRequesters() throws Exception {
		 ArrayList requesterList = new ArrayList();
		 Object[] users = getUsers();
		 for(Object u : users) {
			 String userId = (String)u;
			 if("Requester".equals(ServiceDeskUtil.getInstance().getUserType(new Long(userId)))) {
				 requesterList.add(userId);
			 }
		 }
		 return requesterList;
    }
	
	/**
	 * True whenever an entry exists for the id, whatever its number of sessions.
	 */
	public boolean isUserLoggedIn(String userId) throws Exception {
        User user = activeUsers.get(userId);
        if(user == null) {
        	return false;
        }
        return true;
   }
	
	public ArrayList getLoggedInSDAdmins() throws Exception {
	  // SD admins are the logged-in technicians who also hold the "SDAdmin" role, so requesters
	  // are never checked for it.
	  ArrayList techList = getLoggedInTechinicans();
      ArrayList sdAdminList = new ArrayList();
      int length = techList.size();
      for (int i=0; i<length; i++)
      {
          String userId = (String)techList.get(i);
          if (ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin",new Long(userId))) {
              sdAdminList.add(userId);
          }
      }
      return sdAdminList;
    }

	public ArrayList getLogginedInGroupTechs(Long groupId) throws Exception {
      ArrayList groupTechList = new ArrayList();
      DataObject techGroupDO = ServiceDeskUtil.getInstance().getQueueTechnicianCache();
      // Filters the cached Queue_Technician rows to those whose QUEUEID equals groupId.
      Criteria crit = new Criteria(new Column("Queue_Technician", "QUEUEID"), groupId, QueryConstants.EQUAL);
      ArrayList techList = getLoggedInTechinicans();
      Iterator grpIter = techGroupDO.getRows("Queue_Technician", crit);
      while (grpIter.hasNext())
      {
    	  Row groupRow = (Row)grpIter.next();
    	  Long techId = (Long)groupRow.get("TECHNICIANID");
    	  // techList holds String ids, so the Long is converted before the check; TECHNICIANID 5
    	  // becomes "5" and matches a logged-in "5".
    	  if (techList.contains(techId.toString())) {
    		  groupTechList.add(techId.toString());
    	  }
      }
      return groupTechList;
    }
	
	public ArrayList getLogginedInSiteTechs(Long siteId)throws Exception {
      ArrayList siteTechList = new ArrayList();
      ArrayList techList = getLoggedInTechinicans();
      Hashtable techTable = ServiceDeskUtil.getInstance().getAllTechnician(siteId); 
      // Only the keys of the site's technician table are used, taken as Long ids and matched as
      // strings like the queue lookup.
      Set<Long> keys = techTable.keySet();
      Iterator<Long> itr = keys.iterator();  
      while(itr.hasNext()){  
    	  Long techId = itr.next();
    	  if (techList.contains(techId.toString())) {
    		  siteTechList.add(techId.toString());
    	  }
      }
      return siteTechList;
    }
	
	/********************************* Chat Functions *****************************************/
	
	public void addChatMemoryMessage(Message message) {
		chatMemoryMessages.add(message);
	}

	public void removeChatMemoryMessage(String chat_id, String type) {
		// Stopping right after remove() means only the first match goes. The for-each walks a
		// snapshot of the list, so a removal does not disturb it.
		for (Message m : chatMemoryMessages) {
			String memory_chat_id = m.getId();
			String chat_type = m.getType();
			if (chat_id.equals(memory_chat_id) && type.equals(chat_type)) {
				chatMemoryMessages.remove(m);
				break;
			}
		}
	}
	
	public void removeChatMemoryMessages(List removed) {
		chatMemoryMessages.removeAll(removed);
	}
	
	/**
	 * Returns the new_chat_request messages sent by userId, with no expiry filter; an exception
	 * ends the scan and returns what matched so far.
	 */
	public List getRequesterChatMemoryMessages(String userId) {
		List<Message> user_chat_list = new ArrayList();
		try{
			new Long(System.currentTimeMillis()).longValue();
			for (Message m : chatMemoryMessages) {
				String type = m.getType();
				if("new_chat_request".equals(type)) {
					String from = m.getFrom();
					if(from.equals(userId)) {
						user_chat_list.add(m);
					}
				} 
			}
		} catch (Exception e) {
			
		}
		return user_chat_list;
	}
	
	public List getUserChatMemoryMessages(String userId) {
		List<Message> user_chat_list = new ArrayList();
		try {
			long currentTime = new Long(System.currentTimeMillis()).longValue();
			for (Message m : chatMemoryMessages) {
				// skip messages that have expired
				if (m.getExpiry() != 0 && m.getExpiry() <= currentTime) {
					continue;
				}
				String type = m.getType();
				if("new_chat_request".equals(type)) {
					// A chat request goes to every technician in its list, while a transfer goes
					// only to its single toUserId.
					ArrayList techList = m.getTechList();
					if(techList.contains(userId)) {
						user_chat_list.add(m);
					}
				} else if("new_transfer_chat".equals(type)) {
					String toUserId = m.getToUserId();
					if(toUserId != null && userId.equals(toUserId)) {
						user_chat_list.add(m);
					}
				}
			}
		} catch (Exception e) {
			
		}
		return user_chat_list;
	}
	
	/**
	 * Copies into a new list so callers can change the result without touching the shared store.
	 */
	public ArrayList getChatMemoryMessages() {
		ArrayList mesgList = new ArrayList();
		for (Message m : chatMemoryMessages) {
			mesgList.add(m);
		}
		return mesgList;
	}
	
	/**
	 * Returns the first message matching both id and type, or null when none does.
	 */
	public Message getChatMemoryMessage(String chatId, String type) {
		Message msg = null;
		for (Message m : chatMemoryMessages) {
			String id = m.getId();
			String mesg_type = m.getType();
			if (id.equals(chatId) && mesg_type.equals(type)) {
				msg = m;
				break;
			}
		}
		return msg;
	}
	
	/*************  Page Change Listeners Mapping  *******************/

	public Object[] getChannels() {
		return activeChannels.keySet().toArray();
	}
	
	public Channel getChannel(String channelID) {
		return activeChannels.get(channelID);
	}
	
	/**
	 * Note the argument order (userId, sessionId, id, module), which differs from removePageUser's
	 * (module, id).
	 */
	public void addPageUser(String userId, String sessionId, String id, String module) {
		if (!isPageModuleEnabled(module)) {
			logger.log(Level.INFO,"Unregistered page module : "+module);
			return;
		}
		// Channel keys join module and id with "##", so module "request" and id "42" give
		// "request##42"; every channel method below must build the key the same way.
		Channel page = activeChannels.get(module+"##"+id);
		if (page == null) {
			page = createPage(module, id);
		}
		page.addListener(userId, sessionId);
	}
	
	/**
	 * Returns the listener's remaining count, or -1 when the module is not registered or no
	 * channel exists for the key.
	 */
	public int removePageUser(String userid, String sessionId, String module, String id) {
		if (!isPageModuleEnabled(module)) {
			logger.log(Level.INFO,"Unregistered page module : "+module);
			return -1;
		}
		Channel page = this.activeChannels.get(module+"##"+id);
		if (page != null) {
			int count = page.removeListener(userid, sessionId);
			int active_count = page.getChannelUsersCount();
			// Once the last user leaves, the channel is dropped, so the next addPageUser creates a
			// fresh one.
			if (active_count == 0) {
				activeChannels.remove(module+"##"+id);
			}
			return count;
		}
		return -1;
	}

	/**
	 * Synchronized, and it looks up the key again, so racing callers receive the same Channel
	 * instead of replacing each other's.
	 */
	public synchronized Channel createPage(String module, String id) {
		if (!isPageModuleEnabled(module)) {
			logger.log(Level.INFO,"Unregistered page module : "+module);
			return null;
		}
		Channel page = this.activeChannels.get(module+"##"+id);
		if (page == null) {
			page = new Channel(module, id);
			activeChannels.put(module+"##"+id, page);
		}
		return page;
	}

	/**
	 * The three outcomes differ: null for an unregistered module, an empty array when no channel
	 * exists, and otherwise the channel's array built for userId.
	 */
	public JSONArray getWOPageUsersArray(String module, String moduleId, String userId) {
		if (!isPageModuleEnabled(module)) {
			logger.log(Level.INFO,"Unregistered page module : "+module);
			return null;
		}
		JSONArray usersArray = new JSONArray();
		Channel page = activeChannels.get(module+"##"+moduleId);
		if (page == null) {
			return usersArray;
		}
		return page.getUsersArray(userId);
	}
	
	/**
	 * Unlike getWOPageUsersArray, this returns null both for an unregistered module and for a
	 * missing channel.
	 */
	public Object[] getPageUsers(String module, String id) {
		if (!isPageModuleEnabled(module)) {
			logger.log(Level.INFO,"Unregistered page module : "+module);
			return null;
		}
		Channel page = activeChannels.get(module+"##"+id);
		if (page == null) {
			return null;
		}
		return page.getUsers();
	}
	
	public HashMap getPageUsersMap(String module, String id) {
		if (!isPageModuleEnabled(module)) {
			logger.log(Level.INFO,"Unregistered page module : "+module);
			return null;
		}
		Channel page = activeChannels.get(module+"##"+id);
		if (page == null) {
			return null;
		}
		return page.getPageUsersMap();
	}
	
	public void updateUserChatCount(String toUserId, Message message) throws Exception {
		try {
			String type = message.getType();
			String module = message.getModule();
			// Only chat messages of type new_chat_message between two technicians update the
			// count; every other case returns without action.
			if("chat".equals(module) && "new_chat_message".equals(type)) {
				String fromUserId = message.getFrom();
				String toUserType = ServiceDeskUtil.getInstance().getUserType(new Long(toUserId));
				String fromUserType = ServiceDeskUtil.getInstance().getUserType(new Long(fromUserId));
				if("Technician".equals(toUserType) && "Technician".equals(fromUserType)) {
					String chatId = message.getId();
					// The bridge is loaded by class name through reflection on each call. Any
					// exception, including a non-numeric id, is printed and not passed on.
					AeSdpBridgeInterface sdpBridge  = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
					sdpBridge.updateChatNotifCount(new Long(fromUserId), new Long(toUserId), new Long(chatId));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes moduleId before module, the reverse of getWOPageUsersArray. For an unregistered module
	 * it returns null, because getWOPageUsersArray returns null.
	 */
	public JSONArray registerNewPageUser(String moduleId, String module, String userId, String sessionId) throws Exception {
		JSONArray woPageUserArray = new JSONArray();
		try {
			addPageUser(userId, sessionId, moduleId, module);
			woPageUserArray = getWOPageUsersArray(module, moduleId, userId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return woPageUserArray;
	}
	
}
