package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

/**
 * Class for storing data about list of Topics used inside BioApp
 */
public class TopicPool {
	public Array<Topic> topics;

	/**
	 * Linear scan by id. It throws if topics is still null or if a topic has a null id.
	 */
	public boolean topicExist(String topicId) {
		for (Topic t : this.topics) {
			if (t.getId().equals(topicId)) {
				return true;
			}
		}
		return false;
	}

}
